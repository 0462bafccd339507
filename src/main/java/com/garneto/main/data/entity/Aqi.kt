package com.garneto.main.data.entity

/**
 * The air quality part of Weather; no caller reads its fields.
 */
class Aqi
