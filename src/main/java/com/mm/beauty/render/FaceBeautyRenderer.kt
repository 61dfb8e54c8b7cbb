/*
 * Applies face reshaping to camera frames. A licence flag gates the work, and a model pair
 * registered through loadModel is loaded lazily by the first frame that needs it. processFrame
 * runs the video processor to find faces in an MMCVInfo. The beauty processor then turns each
 * face's landmarks and angles into source and destination warp points, which are written back into
 * that same MMCVInfo before it is returned. Processors and parameter objects are created once and
 * reused across frames, and the instance lock keeps the path pair and the loaded flag consistent
 * between the two entry points.
 */
package com.mm.beauty.render

import com.core.glcore.cv.MMCVInfo
import com.core.glcore.cv.MMFrameInfo
import com.core.glcore.cv.MMParamsInfo
import com.galravan.beauty.model.MMRenderFrameParams
import com.immomo.moment.util.ImageProcessUtil
import com.mm.beauty.license.LicenseManager
import com.mm.beauty.processor.FrameProcessor
import com.mm.beauty.processor.ModelLoader
import com.momocv.beauty.BeautyProcessor
import com.momocv.beauty.BeautyWarpInfo
import com.momocv.beauty.BeautyWarpParams
import com.momocv.beauty.XCameraWarpLevelParams
import com.momocv.videoprocessor.VideoProcessor
import java.io.File

/**
 * 美型算法 后处理
 */
class FaceBeautyRenderer : FrameProcessor, ModelLoader {

    private val mVideoProcessor by lazy { VideoProcessor() }

    /**
     * Created on first use, and Initialize runs once at that point.
     */
    private val beautyProcessor by lazy {
        BeautyProcessor().apply { Initialize() }
    }
    /**
     * Frame and parameter objects are overwritten on each frame rather than allocated anew.
     */
    private val mMMParamsInfo by lazy { MMParamsInfo(1) }
    private val mMMFrameInfo by lazy { MMFrameInfo() }

    /**
     * Passed as warpLevel1 on every frame; nothing in this class changes it from 0.
     */
    private var warpLevel: Float = 0f

    private val beautyWarpParams by lazy { BeautyWarpParams() }


    @Volatile
    private var modelPath: String? = null

    @Volatile
    private var configPath: String? = null

    /**
     * Reset to false whenever a new pair is accepted, which makes the next frame load it. It is
     * also read outside the lock before processing, so the write must be visible across threads.
     */
    @Volatile
    private var modelLoaded = false

    @Synchronized
    override fun loadModel(paths: Array<String>?) {
        // At least two paths are needed: index 0 is the model and index 1 the config; any further
        // entries are ignored.
        if (paths.isNullOrEmpty() || paths.size < 2) {
            return
        }
        val musaPath = paths[0]
        val configPath = paths[1]
        val musaFile = File(musaPath)
        val configFile = File(configPath)
        // If either file is missing, the previous pair and the loaded state stay untouched.
        if (musaFile.exists() && configFile.exists()) {
            modelPath = musaPath
            this.configPath = configPath
            modelLoaded = false
        }
    }

    fun processFrame(
        frameParams: MMRenderFrameParams,
        cameraDegree: Int
    ): MMCVInfo? { // 0. 计算有美型能力就走完这个流程
        // The licence config must hold a true mm_inner_beau entry; with no config, every frame
        // returns null before any model work.
        val canBeauty = if (LicenseManager.Companion.currentConfig() != null) {
            LicenseManager.Companion.currentConfig()!!.get("mm_inner_beau") as Boolean
        } else {
            false
        }

        if (!canBeauty) {
            return null
        }

        // Read and loaded under loadModel's lock, so a new pair can't arrive between reading the
        // pair and marking it loaded, and the two paths always come from one call.
        synchronized(this) {
            val modelPath = modelPath
            val configPath = configPath
            // 延迟加载模型
            if (!modelLoaded && modelPath != null && configPath != null) {
                // LoadModel takes the config path first, then the model path. A false result
                // leaves modelLoaded false, so the next frame tries again.
                modelLoaded = mVideoProcessor.LoadModel(configPath, modelPath)
            }
        }
        // 模型未加载成功，则不处理
        if (!modelLoaded) {
            return null
        }
        val mmcvInfo = MMCVInfo()
        // 1. 组装MMFrameInfo
        val rotateDegree = if (cameraDegree != 0) {
            // A non-zero camera degree is taken from 270, e.g. 90 gives 180 and 270 gives 0; zero
            // falls back to the source mode's rotation. The restore degree always comes from the
            // source mode.
            270 - cameraDegree
        } else {
            frameParams.sourceDataMode.cameraRotationDegree
        }
        val restoreDegree = frameParams.sourceDataMode.cameraRotationDegree
        mmcvInfo.apply {
            width = frameParams.sourceDataWidth
            height = frameParams.sourceDataHeight
            setCameraDegree(rotateDegree)
            this.restoreDegree = restoreDegree
            frameData = frameParams.frameData
            isFrontCamera = frameParams.sourceDataMode.isNeedFlip

        }
        mMMFrameInfo.apply {
            format = frameParams.dataFormat
            width = frameParams.sourceDataWidth
            height = frameParams.sourceDataHeight
            dataPtr = frameParams.frameData
            dataLen = frameParams.frameData.size
            // The row step scales with the format: for width 720, formats 4 and 5 give 2880,
            // formats 24 and 25 give 2160, and 17, 18 or any other format give 720.
            step_ = when (frameParams.dataFormat) {
                4,
                5 -> {
                    frameParams.sourceDataWidth * 4
                }
                17,
                18 -> {
                    frameParams.sourceDataWidth
                }

                24,
                25 -> {
                    frameParams.sourceDataWidth * 3
                }

                else -> {
                    frameParams.sourceDataWidth
                }
            }
        }

        // The same fixed settings are written on every frame; only rotation, restore degree, flip
        // and warpLevel come from outside.
        mMMParamsInfo.apply {
            this.rotateDegree = rotateDegree
            poseEstimationType = 1
            this.restoreDegree = restoreDegree
            isFlipedShow = frameParams.sourceDataMode.isNeedFlip
            isAsynchronousFaceDetect = true
            isBeautySwitch = false
            isSkinSwitch = true
            warpType = 9
            warpLevel1 = warpLevel
            warpLevel2 = 0F
            faceAlignmentVersion = 2
            isExpressionSwitch = false
            isEyeClassifySwitch = false
            fov = 45.0
            zFar = 2000.0
            zNear = 0.01
            isFaceWarpGradualSwitch = false
        }
        // The faces used below are read back from mmcvInfo.videoInfo, which is passed here
        // together with the frame and params.
        mVideoProcessor.ProcessFrame(
            mMMFrameInfo.frame,
            mMMParamsInfo.videoParams,
            mmcvInfo.videoInfo
        )

        // 2. 美型处理
        mmcvInfo.adjustMMCVInfo(9)
        // 3. 组装参数
        // With no faces, the frame info is returned without warp points.
        val facesinfo = mmcvInfo.videoInfo.facesinfo_
        if (facesinfo != null) {
            val beautyWarpInfo = BeautyWarpInfo()
            beautyWarpParams.apply {
                this.image_width_ = mmcvInfo.width
                this.image_height_ = mmcvInfo.height
                this.is_stable_ = false
                this.multifaces_switch_ = true
                this.warp_type_ = 10
                this.restore_degree_ = mmcvInfo.restoreDegree
                this.rotate_degree_ = mmcvInfo.cameraDegree
                // Rebuilt on every frame with one null slot per detected face.
                this.warp_level_group_ = arrayOfNulls<XCameraWarpLevelParams>(facesinfo.size)
                // Landmark and angle buffers are reused while the face count stays the same, e.g.
                // two faces on consecutive frames keep both buffers, while a third face
                // reallocates them.
                if (this.landmarks104_ == null || this.landmarks104_.size != facesinfo.size) {
                    this.landmarks104_ = Array(facesinfo.size) { FloatArray(104) }
                }
                if (this.euler_angle_ == null || this.euler_angle_.size != facesinfo.size) {
                    this.euler_angle_ = Array(facesinfo.size) { FloatArray(3) }
                }

                // The single warp levels from the video params are wrapped as one-element arrays.
                this.warp_level1_ = FloatArray(1) { mMMParamsInfo.videoParams.warp_level1_ }
                this.warp_level2_ = FloatArray(1) { mMMParamsInfo.videoParams.warp_level2_ }

            }
            // 关键点
            for (i in 0 until mmcvInfo.maxFaceCnt) {
                // Faces lacking attribute info or original landmarks are skipped.
                if (mmcvInfo.getFaceAttributeInfo(i) != null && mmcvInfo.getFaceAttributeInfo(i).origlandmarks_104 != null) {
                    beautyWarpParams.landmarks104_[i] =
                        ImageProcessUtil.transformLandMark104Points(mmcvInfo.getFaceAttributeInfo(i).landmarks104)
                    // 角度
                    beautyWarpParams.euler_angle_[i] = mmcvInfo.getFaceAttributeInfo(i).eulerAngles
                    // 美型参数
                    beautyWarpParams.warp_level_group_[i] = mMMParamsInfo.videoParams.warp_level_group_
                    beautyWarpParams.warp_level_group_[i].mm_thin_face_ =
                        mMMParamsInfo.videoParams.warp_level1_
                    beautyWarpParams.warp_level_group_[i].eye_size_ = 0F
                }
            }

            if (beautyProcessor != null) {
                // Fills beautyWarpInfo from the landmarks, angles and levels gathered above.
                beautyProcessor.GetWarpKeyPoints(beautyWarpParams, beautyWarpInfo)
            }
            // 4.设置参数
            mmcvInfo.setSrcWarpPoints(beautyWarpInfo.src_warp_points_)
            mmcvInfo.setDstWarpPoints(beautyWarpInfo.dst_warp_points_)
            if (beautyWarpInfo.warped_landmarks104_ != null) {
                for (i in beautyWarpInfo.warped_landmarks104_.indices) {
                    mmcvInfo.getFaceAttributeInfo(i)
                        .warpedLandmark104 = beautyWarpInfo.warped_landmarks104_[i]
                }
            }
        }
        return mmcvInfo
    }
}
