/*
 * The title and body text of one help entry, shown by HelpListAdapter; it has getters only.
 */
package com.raldezo.robot58.model;

/**
 * A help entry.
 */
public class HelpListModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
