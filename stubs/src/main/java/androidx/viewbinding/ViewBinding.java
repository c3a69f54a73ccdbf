// Stand-in for androidx.databinding:viewbinding (not served by any registry): the interface the
// generated layout binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
