package com.talvelor.applock.locker.data.model;

/**
 * The link-to-apps API's answer: the store path of the publisher's other apps, opened as
 * "market://" + moreapp.
 */
public class LinkMoreApps {
    public String moreapp;
}
