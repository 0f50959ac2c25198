package io.element.android.features.location.impl.live.service

class LiveLocationSharingCoordinator
