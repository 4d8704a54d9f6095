/*
 * A title bar view that inflates its own layout and sizes itself to the status bar height plus the
 * theme's action bar height once window insets arrive. The constructor adds the inflated layout,
 * reads title, back-button and right-slot settings from XML attributes, sets a default background
 * and applies the dark or light theme from YConfig. The back button finishes the hosting
 * YActivity. Public setters change the title, back visibility, left and right slots, extra content
 * and icon colours afterwards.
 */
package com.norvivia.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norvivia.R
import com.norvivia.YConfig
import com.norvivia.activities.YActivity
import com.norvivia.annotation.YKeep

@YKeep
class YNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int = 0)
    :LinearLayout(context,attrs,defStyleAttr){
    /**
     * Inflated with no parent, so its size comes only from the params set in the insets listener.
     */
    private val contentView:View by lazy {LayoutInflater.from(context).inflate(R.layout.ynavbar,null)}
    private val iv_background:ImageView by lazy {contentView.findViewById(R.id.iv_background)}
    private val linear_container: LinearLayout by lazy {contentView.findViewById(R.id.linear_container)}
    private val linear_statubar:LinearLayout by lazy {contentView.findViewById(R.id.linear_statubar)}
    private val rela_navbar:RelativeLayout by lazy {contentView.findViewById(R.id.rela_navbar)}
    private val iv_back: ImageView by lazy {contentView.findViewById(R.id.iv_back)}
    private val tv_title: TextView by lazy {contentView.findViewById(R.id.tv_title)}
    private val linear_left:LinearLayout by lazy {contentView.findViewById(R.id.linear_left)}
    private val linear_right:LinearLayout by lazy {contentView.findViewById(R.id.linear_right)}
    init {
        // Status bar height is known only here, so all heights are set in this callback; e.g. a
        // 24px status bar and a 56px action bar give an 80px bar.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            // 获取导航栏高度
            val naviHeight by lazy {
                val typedValue=TypedValue()
                context.theme.resolveAttribute(android.R.attr.actionBarSize,typedValue,true)
                TypedValue.complexToDimensionPixelSize(typedValue.data,context.resources.displayMetrics)
            }


            // 根据状态栏高度动态调整布局参数
            linear_statubar.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                statusBarHeight
            )
            rela_navbar.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                naviHeight
            )
            contentView.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                statusBarHeight+naviHeight
            )
            // Resizes the whole view to the same total height as the content, in the params type
            // of whatever parent holds it.
            this.layoutParams= layoutParams.apply { height=statusBarHeight+naviHeight }
            // 返回 insets，以便其他视图也可以使用它
            insets
        }
        this.addView(contentView)
        if(attrs!=null){
            val typedArray=context.obtainStyledAttributes(attrs,R.styleable.YNavBar)
            // A missing title attribute becomes an empty string.
            val title=typedArray.getString(R.styleable.YNavBar_title).let { if (it==null) ""  else it }
            // The back button is shown unless the attribute turns it off.
            val canBack=typedArray.getBoolean(R.styleable.YNavBar_canBack,true)
            val resId=typedArray.getResourceId(R.styleable.YNavBar_right,0)
            typedArray.recycle()
            setTitle(title)
            setCanBack(canBack)
            // getResourceId returns 0 when no right layout is given, so nothing is inflated then.
            if(resId>0){
                val view=LayoutInflater.from(context).inflate(resId,null)
                setRightView(view)
            }
        }

        //  设置背景
        if(background==null){
            iv_background.setImageResource(YConfig.statubar)
        }
        setTheme(YConfig.isStatuBarTinkDark)
        // Casts the context to YActivity, so a host of any other type throws ClassCastException on
        // tap.
        iv_back.setOnClickListener {
            (context as YActivity<*>).yFinish()
        }
    }
    fun setCanBack(enable:Boolean) {
        iv_back.visibility=if(enable)  View.VISIBLE else View.GONE
    }
    fun setTitle(title:String) {
        tv_title.text=title
    }
    /**
     * Replaces whatever was in the right slot; width wraps and height fills the bar.
     */
    fun setRightView(view:View) {
        view.layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT)
        linear_right.removeAllViews()
        linear_right.addView(view)
    }

    fun setLeftView(view:View) {
        view.layoutParams=LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT)
        linear_left.removeAllViews()
        linear_left.addView(view)
    }

    /**
     * Adds without clearing, so repeated calls stack views inside the bar area.
     */
    fun setContentView(contentView: View) {
        contentView.layoutParams= LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rela_navbar.addView(contentView)
    }
    /**
     * Dark means black icon and text for light backgrounds; otherwise white.
     */
    fun setTheme(isDark: Boolean) {
        if(isDark) {
            iv_back.setImageResource(R.drawable.icon_back_black)
            tv_title.setTextColor(Color.BLACK)
        } else {
            iv_back.setImageResource(R.drawable.icon_back_white)
            tv_title.setTextColor(Color.WHITE)
        }
    }
}
