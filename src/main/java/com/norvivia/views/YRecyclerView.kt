/*
 * Wraps a RecyclerView inside a SmartRefreshLayout, both inflated from one layout resource, and
 * forwards list edits to the attached YAdapter. setAdapter must run before the data methods do
 * anything; until then most of them return null and change nothing. setOnPull turns on
 * pull-to-refresh and load-more only for the callbacks it is given. pullFinish closes whichever
 * gesture is running and, once no data remains, shows a state view. A scroll listener added at
 * construction calls the callback stored by setOnScrollToBottom.
 */
package com.norvivia.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.norvivia.R
import com.norvivia.adapters.YAdapter
import com.norvivia.annotation.YKeep

@YKeep
class YRecyclerView<T : Any> @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with a null parent, so it gets no layout params; init gives it match-parent params
     * before adding it to this layout.
     */
    private val contentView by lazy { LayoutInflater.from(context).inflate(R.layout.yrecyclerview, null) }

    val recyclerView by lazy { contentView.findViewById<RecyclerView>(R.id.recyclerView) }

    private val refreshView by lazy {
        contentView.findViewById<SmartRefreshLayout>(R.id.refreshView)
    }

    /**
     * Stays null until setAdapter, so every forwarding method below safe-calls it.
     */
    internal var adapter: YAdapter<T>? = null

    /**
     * 自定义分割线
     */
    fun divider(decoration: DividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)) = recyclerView.addItemDecoration(decoration)

    /**
     * 设置多列
     */
    fun setColumn(count: Int, space: Int, canScrollVertically: Boolean = true, canScrollHorizontally: Boolean = false) {
        // GridLayoutManager extends LinearLayoutManager, so this instance still passes the cast in
        // the scroll listener.
        recyclerView.layoutManager = object : GridLayoutManager(context, count) {
            override fun canScrollVertically(): Boolean = canScrollVertically
            override fun canScrollHorizontally(): Boolean = canScrollHorizontally
        }
        // 间距
        recyclerView.addItemDecoration(YSimpleSpacing((space * resources.displayMetrics.density).toInt()))
    }

    /**
     * 替换指定data数据
     */
    fun changeData(position: Int, data: T, anim: Boolean = true) {
        if (position < 0) return
        val adapter = this.adapter ?: return
        // Passes null as the payload when anim is true and Unit when it is false, so the adapter
        // can tell the two kinds of update apart.
        adapter.set(position, data, if (anim) null else Unit)
    }

    /**
     * 修改刷新头
     */
    fun setRefreshHeader(header: RefreshHeader) = refreshView.setRefreshHeader(header)

    /**
     * 修改刷新尾
     */
    fun setRefreshFooter(footer: RefreshFooter) = refreshView.setRefreshFooter(footer)

    /**
     * 刷新列表
     */
    fun reloadAll() = adapter?.notifyDataSetChanged()

    /**
     * 设置数据，覆盖旧的
     */
    fun setData(data: List<T>) = adapter?.submitList(if (data is ArrayList) data else ArrayList(data)) // add/remove change it in place

    /**
     * 追加单条数据到末尾
     */
    fun addData(data: T) = adapter?.add(data)

    /**
     * 追加单条数据到指定下标
     */
    fun addData(position: Int, data: T) = adapter?.add(position, data)

    /**
     * 追加多条数据到末尾
     */
    fun addAllData(data: MutableList<out T>) = adapter?.addAll(data)

    /**
     * 追加多条数据到指定下标
     */
    fun addAllData(position: Int, data: MutableList<out T>) = adapter?.addAll(position, data)

    /**
     * 删除已有的指定下标中
     */
    fun removeDataAt(position: Int) = adapter?.removeAt(position)

    /**
     * 删除已有的指定数据
     */
    fun removeData(data: T) = adapter?.remove(data)

    /**
     * 删除已有的指定下标范围
     */
    fun removeDataAtRange(range: IntRange) = adapter?.removeAtRange(range)

    /**
     * 交换已有的指定下标
     */
    fun swapData(fromPosition: Int, toPosition: Int) = adapter?.swap(fromPosition, toPosition)

    /**
     * 移到已有的指定下标
     */
    fun moveData(fromPosition: Int, toPosition: Int) = adapter?.move(fromPosition, toPosition)

    /**
     * 获取items对象
     */
    fun getItems() = adapter?.items

    /**
     * 指定刷新指定View
     */
    fun reloadDataAt(position: Int, anim: Boolean = true): Unit? {
        // Returns Unit without doing anything for a negative index, an index past the end, or a
        // null item; when no adapter is set, getItems() is null, so it also returns here.
        if (position < 0 || getItems()?.getOrNull(position) == null) return Unit
        val adapter = this.adapter ?: return null
        // Sets the same item again, so the row rebinds with its current data.
        val data = getItems()!![position]
        adapter.set(position, data, if (anim) null else Unit)
        return Unit
    }

    /**
     * 设置滑动 onDown - 需要下拉刷新时,在onDown加载网络 onUp - 需要上拉加载时,在onUp加载网络
     */
    fun setOnPull(onDown: (() -> Unit)? = null, onUp: (() -> Unit)? = null) {
        // Each gesture is enabled only when its callback is non-null, and the listeners safe-call
        // them.
        refreshView.setEnableRefresh(onDown != null)
        refreshView.setOnRefreshListener { onDown?.invoke() }
        refreshView.setEnableLoadMore(onUp != null)
        refreshView.setOnLoadMoreListener { onUp?.invoke() }
    }

    /**
     * 刷新加载结束
     */
    fun pullFinish(noMoreData: Boolean = false, emptyView: View? = null) {
        // A normal finish clears the no-more-data flag and re-enables the layout, so later loads
        // work again.
        if (!noMoreData) resetNoMoreData()
        // isLoading tells a load-more gesture from a refresh; only load-more can end in the
        // footer's no-more-data state.
        if (refreshView.isLoading) if (noMoreData) refreshView.finishLoadMoreWithNoMoreData() else refreshView.finishLoadMore()
        else {
            refreshView.finishRefresh()
            // When a refresh ends with no data, the whole refresh layout is disabled and the
            // adapter's state view is shown; resetNoMoreData turns the layout back on.
            if (noMoreData) {
                refreshView.isEnabled = false
                adapter?.isStateViewEnable = true
                // With no emptyView given, a gray text view is used as the state view.
                if (emptyView == null) adapter?.stateView = TextView(context).apply {
                    text = "无数据"
                    setTextColor(Color.GRAY)
                }
                else adapter?.stateView = emptyView
            }
        }
    }

    /**
     * 重置无更多状态
     */
    fun resetNoMoreData() {
        refreshView.isEnabled = true
        refreshView.resetNoMoreData()
    }

    /**
     * 滑动至顶部
     */
    fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * 滑动至指定位置
     */
    fun scrollTo(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    /**
     * 滑动至底部
     */
    fun scrollToBottom() {
        // Uses adapter!!, so it throws if setAdapter has not been called.
        recyclerView.scrollToPosition(adapter!!.itemCount - 1)
    }

    /**
     * 是否已位于头部
     */
    fun isScrollTop() = !recyclerView.canScrollVertically(-1)

    /**
     * 是否已位于底部
     */
    fun isScrollBottom() = !recyclerView.canScrollVertically(1)

    /**
     * 内部间距
     */
    fun setInset(left: Int, top: Int, right: Int, bottom: Int) {
        recyclerView.setPadding(left, top, right, bottom)
    }

    /**
     * Holds one callback only; each call to setOnScrollToBottom replaces the previous one.
     */
    private var onScrollToBottom: (() -> Unit)? = null

    /**
     * 滑动到底部时的回调
     */
    fun setOnScrollToBottom(callback: () -> Unit) {
        onScrollToBottom = callback
    }

    init {
        contentView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(contentView)
        refreshView.setRefreshHeader(ClassicsHeader(context))
        refreshView.setRefreshFooter(ClassicsFooter(context))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast throws if the layout manager is not a LinearLayoutManager or a subclass
                // of it.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visible = layoutManager.childCount
                val total = layoutManager.itemCount
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // childCount counts the attached rows. For example, 5 rows from first position 15
                // with a total of 20 gives 20 >= 20, so the callback fires. It fires on every
                // scroll event while the list end is on screen. findFirstVisibleItemPosition
                // returns -1 when no item is shown, so the firstPosition >= 0 check skips that
                // case.
                if (visible + firstPosition >= total && firstPosition >= 0) onScrollToBottom?.invoke()
            }
        })
    }

    /**
     * 设置适配器
     */
    fun setAdapter(adapter: YAdapter<T>) {
        // The reference is kept here so the forwarding methods reach the same adapter the
        // RecyclerView draws from.
        this.adapter = adapter
        recyclerView.adapter = adapter
    }
}
