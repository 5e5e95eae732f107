/*
 * RecyclerView adapter for a book set screen. setData fills the rows, and each row is bound with
 * the pager position saved for its PageInfo id in the shared pagerPositions map. The host forwards
 * its lifecycle through onResume, onPause and onDestroy. The adapter keeps every BookViewHolder it
 * creates so onPause can stop their pagers. The reload button and all row callbacks are passed
 * straight through to the listeners given at construction.
 */
package com.bravano.vvportal.recyclerview.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.model.PageInfo;
import com.bravano.vvportal.r0.DataListener;
import com.bravano.vvportal.r0.ItemActionListener;
import com.bravano.vvportal.r0.PagerListener;
import com.bravano.vvportal.recyclerview.viewholder.BookViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a book set page, one BookViewHolder per PageInfo. With no rows it shows a single
 * reload button instead, so getRealCount can be 0 while getItemCount is 1.
 */
public class BookSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type depends only on whether the data is empty, never on the position.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_RELOAD = 1;

    private final List<PageInfo> data = new ArrayList<>();
    /**
     * Every row holder ever created is kept here, recycled ones included, until onDestroy.
     */
    private final List<BookViewHolder> holders = new ArrayList<>();
    private final Lifecycle lifecycle;
    private final Context context;
    /**
     * The map is owned by the caller and keyed by PageInfo id. It is read on bind and cleared here
     * only by setData with clearPos.
     */
    private final SparseIntArray pagerPositions;
    private final PagerListener pagerListener;
    private final DataListener dataListener;
    /**
     * Handed to each row for loading its page images.
     */
    private final LifecycleOwner imageOwner;
    private final BookViewHolder.ClickListener clickListener;
    private final ItemActionListener actionListener;

    public BookSetAdapter(Lifecycle lifecycle, Context context, SparseIntArray pagerPositions, PagerListener pagerListener,
                          DataListener dataListener, LifecycleOwner imageOwner, BookViewHolder.ClickListener clickListener,
                          ItemActionListener actionListener) {
        this.lifecycle = lifecycle;
        this.context = context;
        this.pagerPositions = pagerPositions;
        this.pagerListener = pagerListener;
        this.dataListener = dataListener;
        this.imageOwner = imageOwner;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
    }

    public int getRealCount() {
        return data.size();
    }

    /**
     * With clearPos, every row starts again at its first page.
     */
    public void setData(List<PageInfo> pageInfos, boolean clearPos) {
        if (clearPos) {
            // Clearing makes every later bind fall back to position 0.
            pagerPositions.clear();
        }
        data.clear();
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setData is called again.
        data.addAll(pageInfos);
        notifyDataSetChanged();
    }

    /**
     * Rows are rebound when the page comes back while its host is still alive.
     */
    public void onResume() {
        // isAtLeast(CREATED) is false only when the lifecycle is DESTROYED, so a destroyed host
        // skips the rebind.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Stops the pagers' flings, so each row reports the page it stands on.
     */
    public void onPause() {
        for (BookViewHolder holder : holders) {
            // stopScroll moves a moving pager to idle, which fires the row's scroll listener with
            // the page it stopped on.
            holder.stopPager();
        }
    }

    public void onDestroy() {
        // After this, getItemCount falls back to 1, the reload entry, and onPause has no holders
        // to stop.
        data.clear();
        holders.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? TYPE_RELOAD : TYPE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_RELOAD) {
            // The reload entry is a plain Button built in code, with no layout file.
            Button reload = new Button(context);
            reload.setText("重新加载");
            reload.setOnClickListener(v -> actionListener.onReloadRequested());
            // ViewHolder is abstract, so an empty anonymous subclass wraps the button.
            return new RecyclerView.ViewHolder(reload) {
            };
        }
        BookViewHolder holder = new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_set_row, parent, false),
                imageOwner, clickListener, actionListener, pagerListener, dataListener);
        // Recorded so onPause can reach this row's pager later.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The reload holder has nothing to bind.
        if (holder instanceof BookViewHolder) {
            PageInfo pageInfo = data.get(position);
            ((BookViewHolder) holder).bind(pageInfo, pagerPositions.get(pageInfo.id, 0));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, the reload button. Three rows report 3.
        return data.isEmpty() ? 1 : data.size();
    }
}
