/*
 * Carries one download notification: an event code, EVENT_PROGRESS or EVENT_DOWNLOAD, and for
 * finished downloads the image; observers branch on getEvent.
 */
package com.veltetro.brainstorm.net.transfer.download;

import com.veltetro.brainstorm.data.rsp.HDImage;

import java.io.File;

public class DownloadEvent {

    private File file;
    private int progress = 0;
    private HDImage image;


    /**
     * 下载事件类型：执行进度，已下载完成
     */
    public static final int EVENT_PROGRESS = 1;
    public static final int EVENT_DOWNLOAD = 2;

    private int event = 0;




    public DownloadEvent(int event) {
        this.event = event;
    }


    /**
     * Only this factory sets image, so an event built with the plain constructor returns null from
     * getImage.
     */
    public static DownloadEvent ofImage(HDImage image) {
        DownloadEvent event = new DownloadEvent(EVENT_DOWNLOAD);
        event.image = image;
        return event;
    }


    public int getEvent() {
        return event;
    }

    public HDImage getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "event:" + event + ",progress:" + progress + ",file:" + ( file!=null ? file.getAbsolutePath():"" );
    }
}
