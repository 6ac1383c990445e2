package com.zenvolio.app.adapter;

import com.zenvolio.app.entity.SayEntity;

public final class SayItem extends SayEntity {
    
    public int viewType = 0;
    
    public SayItem(){
        
    }
    
    public SayItem(SayEntity sy){
        this.background = sy.background;
        this.comments = sy.comments;
        this.content = sy.content;
        this.createtime = sy.createtime;
        this.islike = sy.islike;
        this.likes = sy.likes;
        this.sayid = sy.sayid;
        this.shareurl = sy.shareurl;
        this.tomobile = sy.tomobile;
        this.viewType = 0;
        this.user = sy.user;
    }
}
