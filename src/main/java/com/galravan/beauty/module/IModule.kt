/*
 * Lets a module put its filters into the manager's chain and take them out again.
 */
package com.galravan.beauty.module

import com.mm.beauty.operator.FilterChainModifyOperator

interface IModule {
    fun innerChainAdd(filterChainModifyOperator: FilterChainModifyOperator)

    fun innerChainRemove(filterChainModifyOperator: FilterChainModifyOperator)
}
