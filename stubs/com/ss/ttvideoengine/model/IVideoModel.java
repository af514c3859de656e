package com.ss.ttvideoengine.model;

/** Stands in for BytePlus TTVideoEngine's video model (the play info of one episode). */
public interface IVideoModel {
}
