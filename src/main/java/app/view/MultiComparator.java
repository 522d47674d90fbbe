package app.view;

import compat.ViewProps;
import compat.ViewRegistry;

import support.SortedEntry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;

import java.util.Comparator;
import java.util.WeakHashMap;

/**
 * Orders by the mode in type, and each mode casts both arguments to that mode's own type.
 */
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
         return top - otherTop;
      case 1:
         return ((String)first).compareTo((String)second);
      case 2:
         // Non-null d comes first. With equal a, higher b comes first, then lower c. Otherwise a
         // true comes first.
         o_2 task = (o_2)first;
         o_2 otherTask = (o_2)second;
         RecyclerView recyclerView = task.d;
         if(recyclerView == null != (otherTask.d == null)) {
            if(recyclerView == null) {
               return 1;
            }
         } else if(task.a == otherTask.a) {
            int firstDelta = otherTask.b - task.b;
            if(firstDelta != 0) {
               return firstDelta;
            }

            int secondDelta = task.c - otherTask.c;
            if(secondDelta != 0) {
               result = secondDelta;
            }
            return result;
         } else if(!task.a) {
            return 1;
         }

         return -1;
      case 3:
         return ((SortedEntry)first).rank - ((SortedEntry)second).rank;
      default:
         // Any type other than 0 to 3 orders views by Z. Equal Z compares as 0.
         WeakHashMap registry = ViewRegistry.views;
         float z = ViewProps.getZ((View)first);
         float otherZ = ViewProps.getZ((View)second);
         // Higher views sort first
         if(z > otherZ) {
            value = -1;
         } else {
            value = result;
            if(z < otherZ) {
               value = 1;
            }
         }

         return value;
      }
   }
}
