package com.veltetro.brainstorm.data.rsp.ws.push;

public class UserInfoChangeEvent {
}
