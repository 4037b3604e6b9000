/*
 * Wraps one MasterDetail in the masterInfo field next to BaseResultDO's content; it stays null
 * until set.
 */
package com.stock.talk.Model.master;

import com.stock.talk.Model.BaseResultDO;
import com.stock.talk.Model.recommend.MasterDetail;

public class MasterDetailResultDO extends BaseResultDO{
    private MasterDetail masterInfo;

    public MasterDetail getMasterInfo() {
        return masterInfo;
    }

    public void setMasterInfo(MasterDetail masterInfo) {
        this.masterInfo = masterInfo;
    }
}
