/*
 * Holder exposing a single User through a public field.
 */
package com.veltetro.brainstorm.data.rsp;

import com.veltetro.brainstorm.data.User;

public class BSUserData {

    public User user;
}
