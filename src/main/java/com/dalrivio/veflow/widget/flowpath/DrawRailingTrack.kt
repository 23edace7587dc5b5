/*
 * Builds a polyline from touch points, keeping them in mPointFList with a matching Path that every
 * edit extends or rebuilds. Points can be appended, dragged singly, shifted together or removed
 * from the end. Hit tests check either a 30-unit square around each point or the area the path
 * encloses. A set erase id or move id hides the track from drawing, hit tests, getRailing and
 * getTrackInfo until cancelErase or cancelMove clears it.
 */
package com.dalrivio.veflow.widget.flowpath

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import com.dalrivio.veflow.bean.info.TrackInfo
import com.dalrivio.veflow.widget.flowpath.FlowPathView.FlowMode
import kotlin.math.abs

class DrawRailingTrack():DrawTrack() {
    private val mPaint=Paint()
    private val mPaintPoint=Paint()
    private val mRadius=5f
    private val mPath=Path()
    private val mPointFList=ArrayList<PointF>()

    private var mMoveId:String?=null
    private var mEraseId:String?=null
    init {
        mPaint.isAntiAlias=true
        mPaint.color=Color.parseColor("#FD7D46")
        mPaint.style= Paint.Style.STROKE
        mPaint.strokeWidth=5f

        mPaintPoint.isAntiAlias=true
        mPaintPoint.color=Color.parseColor("#FD7D46")
        mPaintPoint.style= Paint.Style.FILL
    }
    // an erased or moved track is no longer drawn or hit-tested
    private fun isInvalid()=(mMoveId!=null||mEraseId!=null)
    /**
     * Turns the path into a Region clipped to its bounds rounded to integers, so the test covers
     * the enclosed area rather than the stroked line, and the touch is truncated to whole pixels.
     */
    private fun pointIsInPath(x: Float, y: Float,path: Path):Boolean{
        val region=Region()
        val bounds=RectF()
        path.computeBounds(bounds,true)
        region.setPath(path,Region(Rect(
            bounds.left.toInt(),
            bounds.top.toInt(),
            bounds.right.toInt(),
            bounds.bottom.toInt()
        )))
        return region.contains(x.toInt(),y.toInt())
    }
    // a negative index offsets every point by (x, y), otherwise the point at index is moved to (x, y)
    fun movePoint(x: Float, y: Float,index:Int=-1){
        // Rebuilding the path after the points change keeps the drawn line in step with
        // mPointFList.
        mPath.reset()
        for ((i,f) in mPointFList.withIndex()) {
            if (index<0){
                f.set(f.x+x,f.y+y)
            }else if(i==index){
                f.set(x,y)
            }
            if (i==0){
                mPath.moveTo(f.x,f.y)
            }else{
                mPath.lineTo(f.x,f.y)
            }
        }
    }

    /**
     * Returns new PointF copies, so zoom 2 turns (10, 20) into (20, 40) without moving this track.
     */
    fun getRailing(zoom:Float):List<PointF>?{
        if (isInvalid()){
            return null
        }
        val list=ArrayList<PointF>()
        for (point in mPointFList) {
            list.add(PointF(point.x*zoom,point.y*zoom))
        }
        return list
    }
    /**
     * Returns the index of the first point whose square matches, so overlapping points resolve to
     * the earlier one, and -1 means no hit or an invalid track.
     */
    fun isInPoint(x: Float, y: Float): Int{
        if (isInvalid()){
            return -1
        }
        val iterator=mPointFList.iterator()
        var i=0
        while (iterator.hasNext()){
            val point=iterator.next()
            if (abs(point.x-x)<30&&abs(point.y-y)<30){
                return i
            }
            i++
        }
        return -1
    }
    fun isPointIsInPath(x: Float, y: Float):Boolean{
        if (isInvalid()){
            return false
        }
        return pointIsInPath(x, y,mPath)
    }
    /**
     * Returns the removed last point, or null when there are no points.
     */
    fun removeTrack():PointF?{
        if (mPointFList.size>0){
            mPath.reset()
            val pointF= mPointFList.removeAt(mPointFList.size-1)
            for ((i,point) in mPointFList.withIndex()) {
                if (i==0){
                    mPath.moveTo(point.x,point.y)
                }else{
                    mPath.lineTo(point.x,point.y)
                }
            }
            return pointF
        }
        return null
    }

    fun size()=mPointFList.size

    /**
     * Points pass through trackToPoint, so any point within mRadius of its predecessor is dropped
     * in the copy.
     */
    fun copy():DrawRailingTrack{
        val railingTrack=DrawRailingTrack()
        for (point in mPointFList) {
            railingTrack.trackToPoint(point.x,point.y)
        }
        railingTrack.mEraseId=mEraseId
        railingTrack.mMoveId=mMoveId
        return railingTrack
    }

    /**
     * Tests against the path area instead of the points, and obliged skips only that test, not the
     * checks on existing ids.
     */
    fun setErase(id: String?, x: Float, y: Float, obliged:Boolean=false):Boolean{
        if (isInvalid()){
            return false
        }
        if (id!=null){
            if (mEraseId==null){
                if (obliged||(pointIsInPath(x, y, mPath))){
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
    // points closer than mRadius to the last point are skipped
    fun trackToPoint(x:Float,y:Float){
        var f=true
        if (mPointFList.size>0){
            val point=mPointFList[mPointFList.size-1]
            val distance=mRadius
            // With mRadius 5 and last point (100,100), (104,97) is skipped while (105,100) is
            // kept, since both gaps must be under 5.
            if (abs(x-point.x)<distance&&abs(y-point.y)<distance){
                f=false
            }
        }
        // The first kept point starts the path with moveTo, and each later one adds a segment.
        if (f){
            if (mPointFList.size>0){
                mPath.lineTo(x,y)
            }else{
                mPath.moveTo(x,y)
            }
            mPointFList.add(PointF(x,y))
        }
    }
    override fun draw(canvas: Canvas) {
        if (isInvalid()){
            return
        }
        canvas.drawPath(mPath,mPaint)
        // Each point gets a filled circle of radius 10, separate from the 5-unit mRadius used for
        // filtering.
        for (point in mPointFList) {
            canvas.drawCircle(point.x,point.y,10f,mPaintPoint)
        }
    }
    override fun getTrackInfo(w: Float, h: Float): TrackInfo? {
        if (isInvalid()){
            return null
        }
        val trackInfo=TrackInfo()
        trackInfo.type=FlowMode.RAILING
        trackInfo.id=mId
        for (point in mPointFList) {
            trackInfo.pointFList.add(PointF(point.x/w,point.y/h))
        }
        return trackInfo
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
    fun cancelMove(id: String):String?{
        if (id==mMoveId){
            mMoveId=null
            return mId
        }
        return null
    }
}
