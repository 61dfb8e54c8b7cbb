package com.mm.beauty.operator

/**
 * What a module is handed to put its filters into, and take them out of.
 */
interface FilterChainModifyOperator
