/*
 * Wraps any mapper lambda as an RxJava Function and checks its result against a class chosen by an
 * integer kind. Each call to apply runs the mapper once on the input and casts the output to the
 * class for that kind. A result of the wrong type therefore throws ClassCastException from apply,
 * which a Rx map operator delivers as an error. The checked value is still returned as Any, so
 * callers cast it again themselves.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.shared.entity.StationVO

import io.reactivex.functions.Function

/**
 * kind selects the expected result class: values 0 through 28 each name one class, and any other
 * value, negatives included, expects ProgramBO.
 */
class MappingFunction(val kind: Int, val mapper: (Any) -> Any): Function<Any, Any>{
    override fun apply(it: Any): Any {
        // Several kinds check the same class, so the number alone does not identify the type; for
        // example, 2, 5, 8, 11 and 19 all expect StationVO.
        return when(kind){
            0 -> mapper.invoke(it) as TooltipScreenDTO
            1 -> mapper.invoke(it) as LoggedUserDTO
            2 -> mapper.invoke(it) as StationDTO
            3 -> mapper.invoke(it) as SettingsDTO
            4 -> mapper.invoke(it) as UserDTO
            5 -> {
                // Reads OndaCeroLaunchMgr.logTag before mapping, then returns from apply directly
                // instead of through the when value, with the same result.
                OndaCeroLaunchMgr.logTag
                return mapper.invoke(it) as StationVO
            }
            6 -> mapper.invoke(it) as PropertyVO
            // Only the List itself is checked, because element types are erased; for example, a
            // List of strings passes.
            7 -> mapper.invoke(it) as List<*>
            8 -> mapper.invoke(it) as StationVO
            9 -> mapper.invoke(it) as PropertyVO
            10 -> mapper.invoke(it) as StationDetailVO
            11 -> mapper.invoke(it) as StationVO
            12 -> mapper.invoke(it) as ProgramVO
            13 -> mapper.invoke(it) as ProgramVO
            14 -> mapper.invoke(it) as ProgramVO
            15 -> mapper.invoke(it) as SearchVO
            16 -> mapper.invoke(it) as SearchVO
            17 -> mapper.invoke(it) as ProgramVO
            18 -> mapper.invoke(it) as ProgramSectionVO
            19 -> mapper.invoke(it) as StationVO
            20 -> mapper.invoke(it) as AudioPlayerBO
            21 -> mapper.invoke(it) as PaginatedListBaseAudioBO
            22 -> mapper.invoke(it) as BaseAudioBO
            23 -> mapper.invoke(it) as LiveBO
            24 -> mapper.invoke(it) as LoggedUserBO
            25 -> mapper.invoke(it) as AdvertisingIdBO
            26 -> mapper.invoke(it) as NewsBlockBaseBO
            27 -> mapper.invoke(it) as NewsItemBaseBO
            28 -> mapper.invoke(it) as NewsMenuBaseBO
            else -> mapper.invoke(it) as ProgramBO
        }
    }
}
