package com.veltetro.brainstorm.data.rsp;

/**
 * One entry of BSPlayGameCountData; nothing reads its content.
 */
public class PlayGameCount {
}
