/*
 * Keeps a bounded stack of list states, newest last, for stepping back through history.
 */
package com.b3b.file.commander.pro.util;

import com.b3b.file.commander.pro.model.ListState;

import java.util.ArrayList;
import java.util.List;

public class HistoryStack {
	
  private List<ListState> states = new ArrayList<>();
  
  /**
   * With remove set to false this only peeks at the newest state; an empty stack gives null.
   */
  public ListState pop(boolean remove) {
	  
    ListState state = null;
    int lastIndex = states.size() - 1;
    
    if (lastIndex >= 0) {
      state = states.get(lastIndex);
      
      if (remove)
    	  states.remove(lastIndex);
    }
    
    return state;
  }

  public void clear() {
    states.clear();
  }

  public void push(ListState state) {
    states.add(state);

    // At most 50 states are kept: the 51st push drops the oldest.
    if (states.size() > 50)
      states.remove(0);
  }

  /**
   * @return true if there are entries in the history.
   */
  public boolean hasEntries() {
    return states.size() > 0;
  }
}
