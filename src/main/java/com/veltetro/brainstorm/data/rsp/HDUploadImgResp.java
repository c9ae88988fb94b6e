package com.veltetro.brainstorm.data.rsp;

/**
 * Reply of upload_image, read by hand from the raw body.
 */
public class HDUploadImgResp extends BSCommonRsp<HDUploadImgResp.UploadData> {

    public static class UploadData {
        /**
         * Null when the body has no img entry; check it before reading its url.
         */
        private HDImage img;

        public HDImage getImg() {
            return img;
        }

        @Override
        public String toString() {
            return "UploadData{img=" + img + "}";
        }
    }
}
