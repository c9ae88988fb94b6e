package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK, which Maven Central does not serve: outcome of a login or share.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
