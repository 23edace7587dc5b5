/*
 * Supplies a fixed list of voice effects for audio, each pairing a Chinese display label with the
 * ordinal of a MusicFilterType constant. A new list is built on each call, in the enum order
 * listed in the comments, from MUSIC_FILTER_NORMAL to MUSIC_FILTER_ELECTRI.
 */
package com.dalrivio.veflow.viewmodel.source

import com.vecore.models.MusicFilterType
import com.dalrivio.veflow.bean.info.MusicEffectInfo

object MusicSource {

    fun getMusicEffect(): List<MusicEffectInfo> {
        //MUSIC_FILTER_NORMAL,正常
        //MUSIC_FILTER_BOY,男声
        //MUSIC_FILTER_GIRL,女声
        //MUSIC_FILTER_MONSTER,怪兽
        //MUSIC_FILTER_CARTOON,卡通
        //MUSIC_FILTER_REVERB,混响
        //MUSIC_FILTER_ECHO,回声
        //MUSIC_FILTER_ROOM,房间
        //MUSIC_FILTER_DANCE,舞台
        //MUSIC_FILTER_KTV,KTV
        //MUSIC_FILTER_FACTORY,厂房
        //MUSIC_FILTER_ARENA,竞技场
        //MUSIC_FILTER_ELECTRI,电音
        val names = arrayOf("自定义", "正常", "男声", "女声", "怪兽", "卡通", "混响", "回声", "房间", "舞台", "KTV", "厂房", "竞技场", "电音")
        val mMusicEffectInfos = ArrayList<MusicEffectInfo>()
        // The ordinal is stored rather than the constant, so each value follows the constant's
        // position inside MusicFilterType. The order of these add calls sets the order of the
        // returned list.
        mMusicEffectInfos.add(MusicEffectInfo(names[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal))
        mMusicEffectInfos.add(MusicEffectInfo(names[13], MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal))
        return mMusicEffectInfos
    }
}
