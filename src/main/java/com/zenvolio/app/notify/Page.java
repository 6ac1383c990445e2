/*
 * Holds one page of query results plus the total count of matching rows. items stays null until
 * add is first called, so an empty page returns null from getItems.
 */
package com.zenvolio.app.notify;

import java.util.ArrayList;
import java.util.List;

public final class Page {

	private int total;
	
	public final int getTotal() {
		return total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	private List<Object> items;
	
	public final void add(Object obj){
		if(items == null)
		{
			items = new ArrayList<Object>();
		}
		items.add(obj);
	}
	
	public final List<Object> getItems(){
		return items;
	}
}
