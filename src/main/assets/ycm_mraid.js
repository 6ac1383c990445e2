/*
 * The embedded ad SDK's MRAID script, put into every MRAID creative (Utils.getMraidCreative).
 * Ads call window.mraid; the commands go to the SDK's object window.ycm (listener/JavascriptInterface).
 * The SDK answers through the set*, fire* and close functions below (listener/MraidInterface).
 */
(function () {
    if (window.mraid) {
        return;
    }
    var sdk = window.ycm;
    var listeners = {};
    var props = {
        state: "loading", placementType: "inline", viewable: false, supports: {},
        screenSize: {width: 0, height: 0}, maxSize: {width: 0, height: 0},
        defaultPosition: {x: 0, y: 0, width: 0, height: 0}, currentPosition: {x: 0, y: 0, width: 0, height: 0},
        expandProperties: {width: 0, height: 0, useCustomClose: false, isModal: true},
        orientationProperties: {allowOrientationChange: true, forceOrientation: "none"},
        resizeProperties: null
    };

    function fire(event, args) {
        var list = listeners[event] || [];
        for (var i = 0; i < list.length; i++) {
            try {
                list[i].apply(null, args);
            } catch (e) {
            }
        }
    }

    function position(x, y, w, h) {
        return {x: parseInt(x, 10), y: parseInt(y, 10), width: parseInt(w, 10), height: parseInt(h, 10)};
    }

    window.mraid = {
        // ---- for the ad ----
        getVersion: function () { return "2.0"; },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            for (var i = list.length - 1; i >= 0; i--) {
                if (!listener || list[i] === listener) {
                    list.splice(i, 1);
                }
            }
        },
        getState: function () { return props.state; },
        getPlacementType: function () { return props.placementType; },
        isViewable: function () { return props.viewable; },
        supports: function (feature) { return props.supports[feature] === true; },
        getScreenSize: function () { return props.screenSize; },
        getMaxSize: function () { return props.maxSize; },
        getDefaultPosition: function () { return props.defaultPosition; },
        getCurrentPosition: function () { return props.currentPosition; },
        getExpandProperties: function () { return props.expandProperties; },
        setExpandProperties: function (p) {
            for (var k in p) { props.expandProperties[k] = p[k]; }
            if (p.useCustomClose !== undefined) { sdk.useCustomClose(String(p.useCustomClose)); }
        },
        getOrientationProperties: function () { return props.orientationProperties; },
        setOrientationProperties: function (p) {
            for (var k in p) { props.orientationProperties[k] = p[k]; }
            sdk.setOrientationProperties(JSON.stringify(props.orientationProperties));
        },
        getResizeProperties: function () { return props.resizeProperties; },
        setResizeProperties: function (p) { props.resizeProperties = p; },
        useCustomClose: function (use) {
            props.expandProperties.useCustomClose = use;
            sdk.useCustomClose(String(use));
        },
        open: function (url) { sdk.open(url); },
        expand: function (url) { sdk.expand(url || ""); },
        resize: function () {
            if (!props.resizeProperties) {
                fire("error", ["resize properties are not set", "resize"]);
                return;
            }
            sdk.resize(JSON.stringify(props.resizeProperties));
        },
        close: function () { sdk.close(); },
        playVideo: function (url) { sdk.playVideo(url); },
        storePicture: function (url) { sdk.storePicture(JSON.stringify({url: encodeURIComponent(url)})); },
        createCalendarEvent: function (event) { sdk.createCalendarEvent(JSON.stringify(event)); },

        // ---- from the SDK ----
        setState: function (state) { props.state = state; },
        setPlacementType: function (type) { props.placementType = type; },
        setViewable: function (viewable) { props.viewable = viewable === true || viewable === "true"; },
        setSupports: function (feature, supported) { props.supports[feature] = supported; },
        setScreenSize: function (w, h) { props.screenSize = {width: parseInt(w, 10), height: parseInt(h, 10)}; },
        setMaxSize: function (w, h) { props.maxSize = {width: parseInt(w, 10), height: parseInt(h, 10)}; },
        setDefaultPosition: function (x, y, w, h) { props.defaultPosition = position(x, y, w, h); },
        setCurrentPosition: function (x, y, w, h) { props.currentPosition = position(x, y, w, h); },
        setDefaultExpandProperties: function (w, h, useCustomClose) {
            props.expandProperties.width = parseInt(w, 10);
            props.expandProperties.height = parseInt(h, 10);
            props.expandProperties.useCustomClose = useCustomClose === "true";
        },
        setDefaultVP: function () { props.viewable = false; },
        fireReadyEvent: function () { fire("ready", []); },
        fireStateChangeEvent: function (state) { props.state = state; fire("stateChange", [state]); },
        fireViewableChangeEvent: function (viewable) { props.viewable = viewable; fire("viewableChange", [viewable]); },
        fireSizeChangeEvent: function (w, h) { fire("sizeChange", [w, h]); },
        fireErrorEvent: function (message, action) { fire("error", [message, action]); },
        firePictureAdded: function (success) { fire("pictureAdded", [success === "true"]); },
        fireCalendarAddedEvent: function (success) { fire("calendarAddedEvent", [success === "true"]); }
    };
})();
