/*
 * One book set row. bind flattens every page of every book in the PageInfo into a horizontal
 * snapping pager, keeping a parallel list of the book that owns each page. The field position
 * holds the page the pager stands on and is shared by bind, the scroll listener and the purchase
 * button. When a scroll goes idle on a new page, the listener updates position and then tells the
 * PagerListener and the DataListener, in that order.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.aLEbpr2.R;

import com.bravano.vvportal.image.ImageLoader;
import com.bravano.vvportal.m0.Book;
import com.bravano.vvportal.m0.BookPage;
import com.bravano.vvportal.m0.SelectedItem;
import com.bravano.vvportal.model.PageInfo;
import com.bravano.vvportal.r0.DataListener;
import com.bravano.vvportal.r0.ItemActionListener;
import com.bravano.vvportal.r0.PagerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a book set: the titles of its books, a pager over all their pages, and the purchase,
 * set-detail and more buttons. The pager's id is the row's PageInfo id.
 */
public class BookViewHolder extends RecyclerView.ViewHolder {

    /**
     * Tap on a page image, the set-detail button, which calls onBuyClick, and the more button.
     */
    public interface ClickListener {
        void onItemClick(BookPage item);

        void onBuyClick();

        void onMoreClick();
    }

    private final TextView titles;
    private final RecyclerView pagesView;
    private final LinearLayoutManager pagesLayout;
    private final PageAdapter pageAdapter;
    /**
     * Parallel to pageAdapter.pages: index i holds the book that owns page i, so a book of 3 pages
     * appears 3 times in a row.
     */
    private final List<Book> pageBooks = new ArrayList<>();
    private PageInfo pageInfo;
    /**
     * Index of the page the pager settled on, or the page restored by bind.
     */
    private int position;

    public BookViewHolder(@NonNull View itemView, LifecycleOwner owner, ClickListener clickListener,
                          ItemActionListener actionListener, PagerListener pagerListener, DataListener dataListener) {
        super(itemView);
        titles = itemView.findViewById(R.id.tv_book_titles);
        pagesView = itemView.findViewById(R.id.rv_book_pages);
        pagesLayout = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        pagesView.setLayoutManager(pagesLayout);
        // Snapping leaves exactly one full page in view when a scroll ends, which is what
        // findFirstCompletelyVisibleItemPosition reads below.
        new PagerSnapHelper().attachToRecyclerView(pagesView);
        pageAdapter = new PageAdapter(owner, clickListener);
        pagesView.setAdapter(pageAdapter);
        pagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                // The result is -1 when no page is fully visible, which the check below rejects.
                int settled = pagesLayout.findFirstCompletelyVisibleItemPosition();
                // Reports fire only when the pager is idle on a page other than the last one
                // reported, so stopping on the same page does nothing.
                if (state == RecyclerView.SCROLL_STATE_IDLE && settled >= 0 && settled != position) {
                    // Computed before position is overwritten. Going from page 2 to page 1 gives
                    // true.
                    boolean toLeft = settled < position;
                    position = settled;
                    pagerListener.onPagerPositionChanged(settled, pageInfo.id);
                    pagerListener.onSelectedPage(settled, toLeft);
                    // The book and page come from the same index of the two parallel lists.
                    dataListener.onItemSelected(pageInfo, new SelectedItem(pageBooks.get(settled), pageAdapter.pages.get(settled)));
                }
            }
        });
        itemView.findViewById(R.id.btn_purchase).setOnClickListener(v -> {
            // An empty row has position 0 and no books, so the button does nothing.
            if (position < pageBooks.size()) {
                Book book = pageBooks.get(position);
                // The purchase is always requested as non-audio, with the book's own purchase
                // type.
                actionListener.onPurchaseItem(pageInfo, book, false, book.purchaseType);
            }
        });
        itemView.findViewById(R.id.btn_set_detail).setOnClickListener(v -> clickListener.onBuyClick());
        itemView.findViewById(R.id.btn_more).setOnClickListener(v -> clickListener.onMoreClick());
    }

    /**
     * Shows the row at the pager position it had before (0 for a new row).
     */
    public void bind(PageInfo pageInfo, int pagerPosition) {
        this.pageInfo = pageInfo;
        // Both lists are cleared and refilled together so their indexes stay aligned.
        pageBooks.clear();
        pageAdapter.pages.clear();
        StringBuilder text = new StringBuilder();
        for (Book book : pageInfo.books) {
            // The separator goes only between titles, giving "A / B / C".
            text.append(text.length() == 0 ? "" : " / ").append(book.title);
            for (BookPage page : book.pages) {
                pageBooks.add(book);
                pageAdapter.pages.add(page);
            }
        }
        titles.setText(text);
        // The pages are shown before the scroll, so the target position exists.
        pageAdapter.notifyDataSetChanged();
        // The restored position is clamped to the last page. A saved 5 with 3 pages gives 2, and
        // an empty row gives 0.
        position = Math.min(pagerPosition, Math.max(0, pageBooks.size() - 1));
        // position is set first, so the next idle scroll is compared with the restored page.
        pagesLayout.scrollToPosition(position);
    }

    public void stopPager() {
        pagesView.stopScroll();
    }

    public int getPagerPosition() {
        return position;
    }

    /**
     * Gives each page a full-size image view. Its page list is filled directly by bind.
     */
    private static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<BookPage> pages = new ArrayList<>();
        private final LifecycleOwner owner;
        private final ClickListener clickListener;

        PageAdapter(LifecycleOwner owner, ClickListener clickListener) {
            this.owner = owner;
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // Each image fills the pager, so one page is visible at a time and snapping lands on
            // whole pages.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A fixed background color shows while an image loads and behind pages that have no
            // image.
            view.setBackgroundColor(0xFFECEFF1);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookPage page = pages.get(position);
            ImageView view = (ImageView) holder.itemView;
            // A recycled view would otherwise keep showing the previous page until the new image
            // arrives, or keep it for a page that is not cacheable.
            view.setImageDrawable(null);
            view.setContentDescription(page.title);
            // Only cacheable pages load an image. The others stay blank.
            if (page.isCacheable()) {
                ImageLoader.load(owner, view, ImageLoader.getPageUrl(page));
            }
            // The listener is set again on every bind, so a tap reports the page currently in this
            // view.
            view.setOnClickListener(v -> clickListener.onItemClick(page));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
