package com.themes.utils;

/**
 * EventBus events of the themes module.
 */
public enum ModuleEvent {
    FINGER_AUTH_SUCCESS
}
