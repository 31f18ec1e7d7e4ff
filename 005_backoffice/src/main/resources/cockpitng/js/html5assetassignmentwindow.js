/*
 * galretor's HTML5 asset assignment dialog (html5assetassignmentwindow.zul): loads the asset server's HTML5
 * assignment UI (damlink.html beside the asset server's UI page) in the window's frame, gives it the values below
 * when it is ready, and posts its events (onNewAccessTokenRequired, onDoneActionFinishedSuccessfully,
 * onDoneActionFinishedWithError, after which the window closes) to the window html5AssetAssignmentWindow. The
 * composer fills in the values.
 */
var otDamlinkDialog = {
	given: {
		itemPk: "$$itemPk$$",
		attributeId: "$$attributeId$$",
		locale: "$$locale$$",
		hybrisSystemId: "$$hybrisSystemId$$",
		configurationId: "$$configurationId$$",
		isMultiSelectEnabled: $$isMultiSelectEnabled$$,
		currentLocale: $$currentLocale$$,
		alreadyAssignedAssetId: $$alreadyAssignedAssetId$$,
		accessToken: "$$firstOAuth2AccessToken$$"
	},
	/* the frame's window, once it is loaded */
	ui: function () {
		return zk.Widget.$('$html5AssetAssignmentFrame').$n().contentWindow;
	}
};

/* The composer's answer to onNewAccessTokenRequired. */
function otDamlinkUpdateAccessToken(token) {
	otDamlinkDialog.given.accessToken = token;
	otDamlinkDialog.ui().postMessage({ accessToken: token }, '*');
}

zk.afterMount(function () {
	var frame = zk.Widget.$('$html5AssetAssignmentFrame');
	window.addEventListener('message', function (message) {
		var window$ = zk.Widget.$('$html5AssetAssignmentWindow');
		if (!window$ || message.source !== otDamlinkDialog.ui() || !message.data) {
			return;
		}
		if (message.data.event === 'ready') {
			otDamlinkDialog.ui().postMessage(otDamlinkDialog.given, '*');
		} else if (message.data.event) {
			zAu.send(new zk.Event(window$, message.data.event, null, { toServer: true }));
			if (message.data.event !== 'onNewAccessTokenRequired') {
				/* the dialog has finished */
				zAu.send(new zk.Event(window$, 'onClose', null, { toServer: true }));
			}
		}
	});
	frame.setSrc(new URL('damlink.html', frame.$n().getAttribute('data-ui')).href);
});
