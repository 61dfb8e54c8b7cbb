package com.mm.beauty.processor

/**
 * Marks a step that works on each camera frame.
 */
interface FrameProcessor
