package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The recorded GPS points of one waybill, fed to AMap's trace correction.
 */
public class PathListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * ms since the epoch.
         */
        private long time;
        private float speed;
        private double latitude;
        /**
         * Spelled so by the server (the upload sends "longitude").
         */
        private double longtitude;
        private float bearing;

        public long getTime() {
            return time;
        }

        public float getSpeed() {
            return speed;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public float getBearing() {
            return bearing;
        }
    }
}
