package com.veltetro.brainstorm.data;

/**
 * One entry of the user's power list. UserPrefs stores the list as the JSON it came in; nothing
 * reads an entry's content.
 */
public class Power {
}
