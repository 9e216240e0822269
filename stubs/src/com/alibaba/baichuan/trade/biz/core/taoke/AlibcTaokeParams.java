// Stand-in for the Baichuan trade SDK's AlibcTaokeParams (not served): the affiliate ids a trade
// is credited to.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String subPid;
    public String adzoneid;
    public Map<String, String> extraParams;
}
