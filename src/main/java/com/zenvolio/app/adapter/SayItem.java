/*
 * Wraps a SayEntity for SayListAdapter and adds viewType: 0 for a normal say row, 1 for a guide
 * row.
 */
package com.zenvolio.app.adapter;

import com.zenvolio.app.entity.SayEntity;

public final class SayItem extends SayEntity {
    
    public int viewType = 0;
    
    public SayItem(){
        
    }
    
    /**
     * Copies each field by reference from the given entity, and the new item always starts as type
     * 0.
     */
    public SayItem(SayEntity say){
        this.background = say.background;
        this.comments = say.comments;
        this.content = say.content;
        this.createtime = say.createtime;
        this.islike = say.islike;
        this.likes = say.likes;
        this.sayid = say.sayid;
        this.shareurl = say.shareurl;
        this.tomobile = say.tomobile;
        this.viewType = 0;
        this.user = say.user;
    }
}
