package com.garneto.main.data.ktdomain

//数据结构
data class Room(
        val id: Int,
        val mostPerson: Int?,
        val name: String
)
