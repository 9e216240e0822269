// Stand-in for the Baichuan trade SDK's AlibcTradeResult (not served): the result of a trade,
// which never succeeds here.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
