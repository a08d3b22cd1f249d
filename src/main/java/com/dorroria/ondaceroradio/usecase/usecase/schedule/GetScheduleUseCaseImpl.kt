package com.dorroria.ondaceroradio.usecase.usecase.schedule

import android.os.Build

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO
import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapper

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class GetScheduleUseCaseImpl(private val scheduleRepository: ScheduleRepository,
                             private val scheduleMapper: ScheduleMapper,
                             private val broadcastMapper: BroadcastMapper,
                             private val dateMapper: DateMapper):GetScheduleUseCase {
    override fun getSchedule(scheduleUrl: String, day: String?): Single<List<ScheduleBO>> =
        scheduleRepository.fetchSchedule(scheduleUrl, day).map { buildSchedules(this, it) }

    companion object {
        /**
         * The body of getSchedule's map: builds the day list from the fetched days (also run by
         * SwitchFunction1 case 13).
         */
        @JvmStatic
        fun buildSchedules(useCase: GetScheduleUseCaseImpl, it: List<ScheduleDTO>): List<ScheduleBO> = with(useCase) {
            val scheduleBOList = ArrayList<ScheduleBO>()

            var broadcastListToFollowingDate: MutableList<BroadcastDTO> = ArrayList()

            // Days are walked from last to first. Broadcasts starting up to 05:59:59 UTC on day i
            // are moved to day i-1. Those found on day 0 have no earlier day and are dropped.
            for (i in it.size - 1 downTo 0) {

                var broadcastListToCurrentDate: MutableList<BroadcastDTO> = ArrayList()

                val broadcastsSchedule: List<BroadcastDTO> = it.toMutableList()[i].broadcasts
                val normalBroadcastListToCurrentDate: MutableList<BroadcastDTO> = ArrayList()

                broadcastsSchedule.forEach {broadcast ->
                    //Comprobamos si la hora de inicio es MENOR a las 6:00. En este caso esos programas deben de salir en la agenda del dia anterior.
                    val startDateSdf =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                    // A malformed startDate makes parse throw rather than return null, which fails
                    // the whole Single.
                    val fecha: Date? = startDateSdf.parse(broadcast.startDate)
                    if(fecha!=null){
                        // The cutoff is 05:59:59 UTC on the broadcast's own date. For example,
                        // 05:30:00 belongs to the previous day, while 06:00:00 stays on this one.
                        // Exactly 05:59:59 still counts as early.
                        val calendario = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                            time = fecha
                            set(Calendar.HOUR_OF_DAY, 5)
                            set(Calendar.MINUTE, 59)
                            set(Calendar.SECOND, 59)
                            set(Calendar.MILLISECOND, 0)
                        }
                        val limiteHoraMadrugada = calendario.time

                        if (fecha.after(limiteHoraMadrugada)) {
                            normalBroadcastListToCurrentDate.add(broadcast)
                        } else {
                            broadcastListToCurrentDate.add(broadcast)
                        }
                    }else{
                        normalBroadcastListToCurrentDate.add(broadcast)
                    }
                }

                /**
                 * Preparamos los objetos BO necesarios (ya sean BroadcastBO o GlobalEventBO
                 */
                val broadcastMapperBO = broadcastMapper
                val scheduleMapperBO = scheduleMapper

                // Recogemos esos programas que han pasado de la madrugada para introducirlos en esta lista
                val programsFromCrossDate = scheduleMapperBO.mapBroadcasts(normalBroadcastListToCurrentDate)
                // Early broadcasts carried over from the following day are appended after this
                // day's own programs, so they come last in the list.
                if (broadcastListToFollowingDate.size > 0) {
                    (programsFromCrossDate as MutableList<BroadcastBO>).addAll(scheduleMapperBO.mapBroadcasts(broadcastListToFollowingDate))
                    broadcastListToFollowingDate.clear()
                }
                // Y su ultimo paso es volcar la lista obtenida en broadcastListToFollowingDate para pasarsela en la siguiente iteracion y asignarle los valores obtenidos
                broadcastListToFollowingDate = broadcastListToCurrentDate


                // The day string must be in yyyy-MM-dd form.
                val day = dateMapper.toDate(it[i].day, "yyyy-MM-dd")
                // A null globalEvents or localEvents list stays null rather than becoming empty.
                val globalEventBOList = it[i].globalEvents?.map { dto -> broadcastMapperBO.map(dto) }
                val localEventBOList = it[i].localEvents?.map { dto -> broadcastMapperBO.map(dto) }

                scheduleBOList.add(
                    ScheduleBO(
                        day = day,
                        broadcasts = programsFromCrossDate,
                        globalEvents = globalEventBOList,
                        localEvents = localEventBOList,
                    )
                )
            }

            // Lógica para borrar el último elemento
            if (Build.VERSION.SDK_INT >= 35 && it.isNotEmpty()) { // Android 15 o superior
                (it as ArrayList<ScheduleDTO>).removeLast()
            } else if (it.isNotEmpty()) {
                (it as ArrayList<ScheduleDTO>).removeAt(it.size - 1)
            }

            // The days were walked last to first, so they are turned back to the repository order.
            // Removing the last source element does not affect this list.
            scheduleBOList.reversed()
        }
    }
}
