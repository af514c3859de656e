/*
 * Adapter that tracks one selected row through each item's enabled flag. submitList points
 * currentIndex at the last enabled item. selectItem enables the new row, disables the previous one
 * and notifies both changes.
 */
package fenteren.surgenc.advanndin.invipunc;

import app.data.FlaggedBase;
import app.text.Strings;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SingleSelectAdapter extends BaseItemAdapter {
   /**
    * -1 means no selection. Submitting a list with no enabled item leaves the previous value in
    * place.
    */
   public int currentIndex = -1;

   @Override
   public void submitList(List items) {
      super.submitList(items);
      if (items != null) {
         int index = 0;

         for(Iterator iterator = items.iterator(); iterator.hasNext(); ++index) {
            FlaggedBase item = (FlaggedBase)iterator.next();
            // The index only turns negative if the int counter overflows.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            if (item.enabled) {
               this.currentIndex = index;
            }
         }

      }
   }

   public final void selectItem(int position) {
      // Selecting the current row does nothing. An out-of-range position still becomes
      // currentIndex, even though no row gets enabled.
      if (this.currentIndex != position) {
         Strings.decode(new byte[0]);
         Strings.decode(new byte[0]);
         Strings.decode(new byte[0]);
         FlaggedBase item = (FlaggedBase)CollectionsKt.getOrNull(this.items, position);
         if (item != null) {
            item.enabled = true;
            this.notifyItemChanged(position);
         }

         if (this.currentIndex != -1) {
            item = (FlaggedBase)CollectionsKt.getOrNull(this.items, this.currentIndex);
            if (item != null) {
               item.enabled = false;
               this.notifyItemChanged(this.currentIndex);
            }
         }

         this.currentIndex = position;
      }

   }
}
