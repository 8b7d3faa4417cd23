/*
 * Holds the message and reminder rows of a server reply. Rows are filled by JSON parsing, and only
 * status and the client-side select flag have setters, so a screen can mark a row read or ticked
 * in memory without another request.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * Messages and reminders.
 */
public class MessageListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int message_id;
        /**
         * 1 = message, anything else a reminder.
         */
        private int type;
        /**
         * 0 = unread.
         */
        private int status;
        private String title;
        private String create_time;
        /**
         * Client side only: ticked in edit mode. Not sent by the server.
         */
        private boolean select;

        public int getMessage_id() {
            return message_id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes the status in memory only; nothing here sends the change to the server.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
