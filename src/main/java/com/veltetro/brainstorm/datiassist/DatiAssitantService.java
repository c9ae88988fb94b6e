package com.veltetro.brainstorm.datiassist;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.commontools.Logger;

import java.util.List;

public class DatiAssitantService extends AccessibilityService {

    private static boolean connected = false;
    private final static String appWhitelist =
            "##com.inke.trivia" +
                    "##com.chongdingdahui.app" +
                    "##com.ss.android.article.news" +
                    "##com.ss.android.ugc.aweme" +
                    "##" + BSApplication.getInstance().getPackageName();


    public DatiAssitantService() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence packageName = event.getPackageName();

        boolean supported = isSupportedPackage(packageName);
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            Logger.log("lzf", "TYPE_WINDOW_STATE_CHANGED:" + event.getClassName());
            if (!supported) {
                removeSearchResult();
            } else {


                if ("com.inke.trivia.room.RoomActivity".equals(event.getClassName())) {
                    showPointHelper();
                }
                if ("com.chongdingdahui.app.ui.LiveActivity".equals(event.getClassName())) {
                    showPointHelper();
                }
                if ("com.ixigua.feature.fantasy.FantasyLiveActivity".equals(event.getClassName())) {
                    showPointHelper();
                }
                if ("com.ixigua.feature.fantasy.FantasyLiveActivity".equals(event.getClassName())) {
                    showPointHelper();
                }
            }

        }

        if (supported) {

            if ("com.chongdingdahui.app".equals(packageName)) {
                onChongdingEvent(event);
            }

            if ("com.inke.trivia".equals(packageName)) {
                onTriviaEvent(event);
            }
            if ("com.ss.android.article.news".equals(packageName)) {
                onNewsEvent(event);
            }
            if ("com.ss.android.ugc.aweme".equals(packageName)) {
                onAwemeEvent(event);
            }
        }

    }


    private void onAwemeEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo question = findNodeById("com.ss.android.ugc.aweme", "cy");
        List<AccessibilityNodeInfo> quizLayouts = findNodesById("com.ss.android.ugc.aweme", "hr");
        if (question != null && quizLayouts != null && !quizLayouts.isEmpty()) {
            forwardSearchResult("com.ss.android.ugc.aweme", question.getText().toString());
        }

    }

    private void onNewsEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo question = findNodeById("com.ss.android.article.news", "title");
        List<AccessibilityNodeInfo> quizLayouts = findNodesById("com.ss.android.article.news", "a57");
        if (question != null && quizLayouts != null && !quizLayouts.isEmpty()) {
            forwardSearchResult("com.ss.android.article.news", question.getText().toString());
        }

    }

    private void onTriviaEvent(AccessibilityEvent event) {


        AccessibilityNodeInfo question = findNodeById("com.inke.trivia", "tv_question");

        if (question != null) {
            forwardSearchResult("com.inke.trivia", question.getText().toString());
        }

    }

    protected List<AccessibilityNodeInfo> findNodesById(String packageName, String id) {
        AccessibilityNodeInfo nodeInfo = getRootInActiveWindow();
        String viewId = packageName + ":id/" + id;
        return nodeInfo != null ? nodeInfo.findAccessibilityNodeInfosByViewId(viewId) : null;
    }

    protected AccessibilityNodeInfo findNodeById(String packageName, String id) {
        List<AccessibilityNodeInfo> nodes = findNodesById(packageName, id);
        return nodes != null && !nodes.isEmpty() ? nodes.get(0) : null;
    }

    protected List<AccessibilityNodeInfo> findNodesByIdIn(String packageName, String id, AccessibilityNodeInfo root) {
        String viewId = packageName + ":id/" + id;
        return root != null ? root.findAccessibilityNodeInfosByViewId(viewId) : null;
    }

    protected AccessibilityNodeInfo findNodeByIdIn(String packageName, String id, AccessibilityNodeInfo root) {
        List<AccessibilityNodeInfo> nodes = findNodesByIdIn(packageName, id, root);
        return nodes != null && !nodes.isEmpty() ? nodes.get(0) : null;
    }

    private void onChongdingEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo progressCircle = findNodeById("com.chongdingdahui.app", "progressCircle");
        AccessibilityNodeInfo layoutQuiz = findNodeById("com.chongdingdahui.app", "layoutQuiz");
        if (progressCircle != null && layoutQuiz != null) {
            AccessibilityNodeInfo tvMessage = findNodeByIdIn("com.chongdingdahui.app", "tvMessage", layoutQuiz);
            if (tvMessage != null) {
                forwardSearchResult("com.chongdingdahui.app", tvMessage.getText().toString());
            }
        }
    }


    @Override
    public void onInterrupt() {
        Logger.log("lzf", "onInterrupt");
    }

    @Override
    protected void onServiceConnected() {
        connected = true;
        Logger.log("lzf", "NotificationAccessibilityService onServiceConnected");
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.flags = AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS
                | AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        info.notificationTimeout = 1;
        setServiceInfo(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connected = false;
        Logger.log("lzf", "onDestroy");
    }

    private void forwardSearchResult(String packageName, String keyword) {
        DatiSearchService.showSearchResult(packageName, keyword);
    }

    private void removeSearchResult() {
        DatiSearchService.removeSearchResult();
    }

    private void showPointHelper() {
        DatiSearchService.showPointHelper();


    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isSupportedPackage(String packageName) {
        return appWhitelist.contains("##" + packageName);
    }

    public static boolean isSupportedPackage(CharSequence packageName) {
        return appWhitelist.contains("##" + packageName);
    }


}
