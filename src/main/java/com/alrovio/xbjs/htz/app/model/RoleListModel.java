package com.alrovio.xbjs.htz.app.model;

/**
 * Reply type of ApiService.roleList. No screen reads the reply, so it has no members.
 */
public class RoleListModel {
}
