/*
 * Success callback that turns a sparse station list into a full grid, one item per
 * latitude/longitude cell, and posts it to station_list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StationItem

class StationListSuccess(private val viewModel: RoomViewModel):(List<StationItem>?, Boolean)->Unit {

    override fun invoke(rer: List<StationItem>?, error: Boolean) {
        // Null or empty input is posted unchanged, with no grid built.
        if (rer == null || rer.isEmpty()){
            viewModel.station_list.postValue(rer)
            return
        }
        // grid size: largest latitude (rows) and longitude (columns), at least 1
        var x = 1
        var y = 1
        rer.forEach {
            // A missing coordinate counts as 1.
            if ( y < (it.longitude ?: 1)) y = it.longitude ?: 1
            if ( x < (it.latitude ?: 1)) x = it.latitude ?: 1
        }
        var l_null = emptyList<StationItem>()
        var l = ArrayList<StationItem>()
        // fill every grid cell, using a placeholder item where no station exists
        (1..x).forEach { x ->
            (1..y).forEach { y ->
                val ll = rer.filter { it.latitude.toString() == x.toString() && it.longitude.toString() == y.toString() }
                // Cells are matched by the text of their coordinates, and only the first match is
                // kept. For example, stations at (1,1) and (2,3) give a 2×3 grid with four
                // placeholders.
                if (ll.isNotEmpty()){
                    l.add(ll[0])
                }else{
                    l.add(StationItem(null,null, null,x,y,"",false,false,""))
                }
            }
        }
        // The list is sorted by row, then by column.
        viewModel.station_list.postValue(l.sortedWith(compareBy({ it.latitude }, {it.longitude})))
    }
}
