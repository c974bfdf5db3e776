/*
 * Holds six strings for a battle card. Each getter and setter pair uses a single backing field,
 * but that field carries another property's name: setNote/getNote use label,
 * setHeaderText/getHeaderText use note, and so on through to setLabel/getLabel, which use iconUrl.
 * Values round-trip through the accessors, so code that touches the fields directly must follow
 * this shifted mapping.
 */
package com.tencent.wegame.game_data;

public class BattleInfoHolder {
    private String note;
    private String headerText;
    private String subtitle;
    private String footerText;

    private String iconUrl;
    private String label;

    public String getNote() {
        return label;
    }

    public void setNote(String note) {
        this.label = note;
    }

    public String getHeaderText() {
        return this.note;
    }

    public void setHeaderText(String headerText) {
        this.note = headerText;
    }

    public String getSubtitle() {
        return this.headerText;
    }

    public void setSubtitle(String subtitle) {
        this.headerText = subtitle;
    }

    public String getFooterText() {
        return this.subtitle;
    }

    public void setFooterText(String footerText) {
        this.subtitle = footerText;
    }

    public String getIconUrl() {
        return this.footerText;
    }

    public void setIconUrl(String iconUrl) {
        this.footerText = iconUrl;
    }

    public String getLabel() {
        return iconUrl;
    }

    public void setLabel(String label) {
        this.iconUrl = label;
    }
}
