package com.mm.beauty.chain

import com.mm.beauty.operator.FilterChainModifyOperator
import com.momo.mcamera.mask.FaceDetectSingleLineGroup

/**
 * The render manager's line of module filters, drawn in the order they joined.
 */
class FilterChain : FaceDetectSingleLineGroup(), FilterChainModifyOperator
