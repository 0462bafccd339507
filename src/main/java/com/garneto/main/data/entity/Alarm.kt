package com.garneto.main.data.entity

/**
 * The weather alarm part of Weather; no caller reads its fields.
 */
class Alarm
