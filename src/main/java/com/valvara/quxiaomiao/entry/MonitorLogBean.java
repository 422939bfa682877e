/*
 * Plain data holder for the install-source answer: eight String fields with getters only. The utm
 * fields give the campaign's source, medium and name, and the channel ids name the media, ad,
 * campaign, ad group and click.
 */
package com.valvara.quxiaomiao.entry;

/** Install source from the monitor log service; the ids are kept in SP as Strings. */
public class MonitorLogBean {

    public String channelMediaId;
    public String utmSource;
    public String utmMedium;
    public String utmCampaign;
    public String channelAdId;
    public String channelCampaignId;
    public String channelAdgroupId;
    public String channelClickId;

    public String getChannelMediaId() {
        return channelMediaId;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getChannelAdId() {
        return channelAdId;
    }

    public String getChannelCampaignId() {
        return channelCampaignId;
    }

    public String getChannelAdgroupId() {
        return channelAdgroupId;
    }

    public String getChannelClickId() {
        return channelClickId;
    }
}
