/*
 * Represents a single tapped point that can be drawn, hit-tested, exported and marked as erased or
 * moved. Hit tests use a square reaching 30 units on each side of mPoint. Once an erase id or a
 * move id is set, drawing, hit-testing and info export all stop. The recover and cancel methods
 * set or clear those ids again, and copy carries the point and both ids into a new instance.
 */
package com.dalrivio.veflow.widget.flowpath

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import com.dalrivio.veflow.bean.info.TrackInfo
import com.dalrivio.veflow.widget.flowpath.FlowPathView.FlowMode
import kotlin.math.abs

class DrawFixedTrack():DrawTrack() {
    private val mPaint=Paint()
    val mPoint=PointF()

    private var mMoveId:String?=null
    private var mEraseId:String?=null
    init {
        mPaint.isAntiAlias=true
        mPaint.style= Paint.Style.FILL
    }

    // an erased or moved track is no longer drawn or hit-tested
    private fun isInvalid()=(mMoveId!=null||mEraseId!=null)
    fun copy():DrawFixedTrack{
        val drawFixedTrack=DrawFixedTrack()
        drawFixedTrack.mPoint.set(mPoint.x,mPoint.y)
        drawFixedTrack.mEraseId=mEraseId
        drawFixedTrack.mMoveId=mMoveId
        return drawFixedTrack
    }
    fun isInPoint(x: Float, y: Float):Boolean{
        if (isInvalid()){
            return false
        }
        // A touch counts only when both axis gaps are under 30, so point (100,100) matches
        // (129,75) but not (130,100).
        if (abs(mPoint.x-x)<30&&abs(mPoint.y-y)<30){
            return true
        }
        return false
    }

    /**
     * Marks the point erased with id only when it is still valid, has no erase id yet, and either
     * obliged is true or (x, y) falls in the same 30-unit square, and returns whether it was
     * marked.
     */
    fun setErase(id: String?, x: Float, y: Float, obliged:Boolean=false):Boolean{
        if (isInvalid()){
            return false
        }
        if (id!=null){
            if (mEraseId==null){
                if (obliged||(abs(mPoint.x-x)<30&&abs(mPoint.y-y)<30)){
                    mEraseId=id
                    return true
                }
            }
        }
        return false
    }
    fun recoverErase(id: String, eraseId:String){
        if (mId==id){
            mEraseId=eraseId
        }
    }
    fun cancelErase(id: String){
        if (id==mEraseId){
            mEraseId=null
        }
    }

    override fun getTrackInfo(w: Float, h: Float): TrackInfo? {
        if (isInvalid()){
            return null
        }
        val trackInfo=TrackInfo()
        trackInfo.type=FlowMode.FIXED
        // Dividing by the view size stores a point at (540, 960) in a 1080 by 1920 view as (0.5,
        // 0.5).
        trackInfo.pointFList.add(PointF(mPoint.x/w,mPoint.y/h))
        return trackInfo
    }

    override fun draw(canvas: Canvas) {
        if (isInvalid()){
            return
        }
        mPaint.color= Color.parseColor("#fe2c55")
        canvas.drawCircle(mPoint.x,mPoint.y,10f,mPaint)
    }

    override fun drawMask(canvas: Canvas) {
        if (isInvalid()){
            return
        }
        mPaint.color= Color.WHITE
        canvas.drawCircle(mPoint.x,mPoint.y,10f,mPaint)
    }
    fun setMoveId(id:String?){
        mMoveId=id
    }
    fun getMoveId()=mMoveId
    fun recoverMoveId(id: String, moveId:String):Boolean{
        if (mId==id){
            mMoveId=moveId
            return true
        }
        return false
    }
    /**
     * Returns this track's mId only when the given id matched and was cleared, and null otherwise.
     */
    fun cancelMove(id: String):String?{
        if (id==mMoveId){
            mMoveId=null
            return mId
        }
        return null
    }
}
