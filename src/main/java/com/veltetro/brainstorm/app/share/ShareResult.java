/*
 * Mutable holder for one share outcome: resultCode is 0 for success, 1 for cancel and 2 for
 * failure as set across this package, sharePlatform is the share type it came from (2 QQ, 3 QZone,
 * 4 Weibo, 5 SMS), plus an optional description and a state taken from the Weibo transaction.
 */
package com.veltetro.brainstorm.app.share;

public class ShareResult {
    private int resultCode;
    private String resultDescription;
    private int sharePlatform;
    private String state;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public int getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // parenthesized and separated with commas
        sb.append('(');
        // For code 2, no description, platform 4 and state "abc" this gives "(2,,4,abc)"; a null
        // field leaves its slot empty.
        sb.append(resultCode);
        sb.append(',');
        if (resultDescription != null) {
            sb.append(resultDescription);
        }
        sb.append(',');
        sb.append(sharePlatform);
        sb.append(',');
        if (state != null) {
            sb.append(state);
        }
        sb.append(')');
        return sb.toString();
    }
}
