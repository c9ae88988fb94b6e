package com.veltetro.brainstorm.data.rsp;

import com.veltetro.brainstorm.data.User;

/**
 * Login and account binding reply: the user, the session and the key that signs later requests.
 */
public class BSLoginResp {

    private User user;
    private String session;
    /**
     * The signing key. This class has no toString, so printing it shows no field values.
     */
    private String secret;

    public User getUser() {
        return user;
    }

    public String getSession() {
        return session;
    }

    public String getSecret() {
        return secret;
    }
}
