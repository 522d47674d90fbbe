/*
 * One comparator whose type chooses the ordering: 0 sorts views by top, 1 strings naturally, 2
 * prefetch tasks, 3 entries by rank, and any other type views by descending Z. Callers must pass
 * elements of the matching type, because each case casts.
 */
package app.view;

import compat.ViewProps;

import support.SortedEntry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PrefetchTask;

import java.util.Comparator;

public final class MultiComparator implements Comparator {
   public final int type;

   public MultiComparator(int type) {
      this.type = type;
   }

   @Override
   public final int compare(Object first, Object second) {
      int value = this.type;
      int result = 0;
      switch(value) {
      case 0:
         int top = ((View)first).getTop();
         int otherTop = ((View)second).getTop();
         // Ascending by top: a view at 10 sorts before one at 40, since 10 - 40 = -30.
         return top - otherTop;
      case 1:
         return ((String)first).compareTo((String)second);
      case 2:
         // A task with a list comes first. With equal immediacy, higher velocity comes first, then
         // the shorter distance. Otherwise the immediate task comes first.
         PrefetchTask task = (PrefetchTask)first;
         PrefetchTask otherTask = (PrefetchTask)second;
         RecyclerView recyclerView = task.view;
         // When exactly one task lacks a view, a null first task returns 1; otherwise control
         // falls through to return -1.
         if(recyclerView == null != (otherTask.view == null)) {
            if(recyclerView == null) {
               return 1;
            }
         } else if(task.immediate == otherTask.immediate) {
            // Velocities of 5 for the first task and 9 for the other give 9 - 5 = 4, so the first
            // task sorts after.
            int firstDelta = otherTask.viewVelocity - task.viewVelocity;
            if(firstDelta != 0) {
               return firstDelta;
            }

            int secondDelta = task.distanceToItem - otherTask.distanceToItem;
            if(secondDelta != 0) {
               result = secondDelta;
            }
            return result;
         } else if(!task.immediate) {
            return 1;
         }

         return -1;
      case 3:
         // Ascending rank, taken as the difference of the two ranks.
         return ((SortedEntry)first).rank - ((SortedEntry)second).rank;
      default:
         float z = ViewProps.getZ((View)first);
         float otherZ = ViewProps.getZ((View)second);
         // Higher views sort first
         if(z > otherZ) {
            value = -1;
         } else {
            // Equal Z values return 0 through result.
            value = result;
            if(z < otherZ) {
               value = 1;
            }
         }

         return value;
      }
   }
}
