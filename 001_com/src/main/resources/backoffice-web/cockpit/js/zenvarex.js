/*
 * zenvarex's functions on cockpit pages (the asset assignment wizard and the media reference editors call them):
 * the wizard's data that the browser keeps between two openings of the wizard (its last folder and search), and
 * the single sign-on to the asset server before one of its pages opens.
 */

/* Keeps the wizard's data under the key. */
function openTextTordaRex_setAssetAssignmentDialogData(key, data) {
	localStorage.setItem(key, data);
}

/* Sends the data kept under the key (empty where there is none) to the component of that uuid, as the data of the event. */
function openTextTordaRex_sendAssetAssignmentDialogData(key, uuid, eventName) {
	var data = localStorage.getItem(key);
	zAu.send(new zk.Event(zk.Widget.$(uuid), eventName, data === null ? '' : data, {toServer: true}));
}

/* Forgets the wizard's data of the key. */
function openTextTordaRex_clearAssetAssignmentDialogData(key) {
	localStorage.removeItem(key);
}

/* Logs the browser in to the asset server by its signed login URL, in a hidden frame; then runs next, if given. */
function openTextTordaRex_performSso(loginUrl, next) {
	var frame = document.getElementById('openTextTordaRexSso');
	if (!frame) {
		frame = document.createElement('iframe');
		frame.id = 'openTextTordaRexSso';
		frame.style.display = 'none';
		document.body.appendChild(frame);
	}
	frame.onload = function () {
		frame.onload = null;
		if (next) {
			next();
		}
	};
	frame.src = loginUrl;
}

/* Opens the URL (a page of the asset server) in a new window once the browser is logged in there. */
function openTextTordaRex_performSsoAndOpenUrl(loginUrl, url) {
	var target = window.open('about:blank', '_blank');
	openTextTordaRex_performSso(loginUrl, function () {
		target.location.href = url;
	});
}
