// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). Result of a finished trade (no member is read).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
