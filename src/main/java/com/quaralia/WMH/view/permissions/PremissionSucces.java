/*
 * Callback run when a checked permission is already granted.
 */
package com.quaralia.WMH.view.permissions;

/**
 * 权限控制
 */
public interface PremissionSucces{
    void getPremissionSucces();
}
