/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.veltetro.brainstorm.data.rsp;

public class BSWCData {
}
